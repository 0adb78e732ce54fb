/*
 * Callbacks for smoothing and whitening values and an edit's start and end.
 */
package com.calrovio.neon.photo.sticker.Interface;

public interface SmoothImageFragmentListener {
    void onSmoothChanged(float smooth);
    void onWhiteChanged(float white);
    void onEditStarted();
    void OnEditCompleted();
}
