package com.teldera.metrotv;

import android.graphics.Interpolator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Host setting: under Robolectric's legacy graphics an Interpolator keeps no key frames, so
 * timeToValues never reports the end and a view's scroll bars fade for ever, redrawing a shown
 * window on every frame. This shadow keeps the key frames and interpolates linearly between them,
 * so the fade ends as on a device. robolectric.properties names it.
 */
@Implements(Interpolator.class)
public class RealInterpolator {

    @RealObject
    private Interpolator real;
    private int[] times;
    private float[][] frames;

    @Implementation
    protected void setKeyFrame(int index, int msec, float[] values, float[] blend) {
        if (times == null) {
            times = new int[real.getKeyFrameCount()];
            frames = new float[times.length][];
        }
        times[index] = msec;
        frames[index] = values.clone();
    }

    @Implementation
    protected Interpolator.Result timeToValues(int msec, float[] values) {
        int last = times.length - 1;
        if (msec < times[0] || msec >= times[last]) {
            System.arraycopy(frames[msec < times[0] ? 0 : last], 0, values, 0, real.getValueCount());
            return msec < times[0] ? Interpolator.Result.FREEZE_START : Interpolator.Result.FREEZE_END;
        }
        int i = 0;
        while (msec >= times[i + 1]) {
            i++;
        }
        float t = (msec - times[i]) / (float) (times[i + 1] - times[i]);
        for (int v = 0; v < real.getValueCount(); v++) {
            values[v] = frames[i][v] + (frames[i + 1][v] - frames[i][v]) * t;
        }
        return Interpolator.Result.NORMAL;
    }
}
