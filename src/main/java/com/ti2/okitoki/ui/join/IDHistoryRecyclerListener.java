package com.ti2.okitoki.ui.join;

import android.view.View;

/**
 * A tap on a row of the saved login ID list: the row's ID, its position and the view tapped (the ID
 * itself or its clear button).
 */
public interface IDHistoryRecyclerListener {
  void onClick(Object item, int index, View view);
}
