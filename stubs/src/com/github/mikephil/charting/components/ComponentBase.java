// Stand-in for PhilJay's MPAndroidChart 3.x (not served on Maven Central): what every chart part
// (axis, legend, description) has: shown or not, text size and colour.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSizeSp = 10f;
    protected int textColor = 0xFF666666;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float sizeSp) {
        textSizeSp = sizeSp;
    }

    public float getTextSize() {
        return textSizeSp;
    }

    public int getTextColor() {
        return textColor;
    }
}
