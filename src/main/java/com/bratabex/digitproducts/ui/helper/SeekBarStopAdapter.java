/*
 * SeekBar listener that ignores progress and touch-start events and forwards only the end of a
 * drag to onSeekStop. A subclass therefore acts once per gesture and reads the final position from
 * the seekBar.
 */
package com.bratabex.digitproducts.ui.helper;

import android.widget.SeekBar;

/**
 * seekBar滑动停止的回调
 */

public abstract class SeekBarStopAdapter implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Fires once when the user lifts off the seekBar.
        onSeekStop(seekBar);
    }

    /**
     * 当滑动停止时，需要外界实现具体的业务实现
     */
    protected abstract void onSeekStop(SeekBar seekBar);
}
