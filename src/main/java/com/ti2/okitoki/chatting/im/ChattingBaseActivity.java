package com.ti2.okitoki.chatting.im;

import com.ti2.okitoki.ui.base.BaseActivity;

/**
 * Base of the chat screens: an app activity (BaseActivity keeps the running list and offers
 * getContext()).
 */
public class ChattingBaseActivity extends BaseActivity {
}
