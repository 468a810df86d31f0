/*
 * Gives empty start-tracking and stop-tracking callbacks, so subclasses implement only
 * onProgressChanged.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs.i;

import android.widget.SeekBar;

public abstract class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
