package com.ti2.okitoki.ui.main;

import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.main.bottomsheet.BottomSheetArea;

/**
 * The 1:1 PTT view: the PTT screen in its audio form for a one-to-one talk. Back returns to the
 * channel PTT screen through the action listener's onBack.
 */
public class OKTK_OneUI extends OKTK_RuntimeUI {

    public OKTK_OneUI(BaseActivity base, BottomSheetArea bottomsheet, int layoutId, int viewType) {
        super(base, bottomsheet, layoutId, viewType);
    }

    @Override
    public void onBackPressed() {
        if (mActionListener != null) {
            mActionListener.onBack(viewType);
        }
    }
}
