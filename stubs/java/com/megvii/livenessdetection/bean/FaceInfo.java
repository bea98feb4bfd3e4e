// Stand-in for the megvii liveness SDK (com.megvii.livenessdetection): a closed native engine.
package com.megvii.livenessdetection.bean;

/** What the stand-in detector reads from one frame's face. */
public class FaceInfo {
    /** Set when the frame looks replayed; this stand-in has no replay check, so it stays false. */
    public boolean notVideo;
    /** The head has moved up or down from where it was when detection last reset. */
    public boolean pitch3d;
    /** The eye half of the face differs from its look at the last reset. */
    public boolean eyeBlink;
    /** The mouth half of the face differs from its look at the last reset. */
    public boolean mouthOpen;
}
