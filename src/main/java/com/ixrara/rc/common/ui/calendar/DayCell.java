/*
 * Holds the drawing data for one calendar grid cell: the day text and lunar subtext, where to draw
 * them, colours and sizes, the {row, column} position, the tap rectangle and a selected flag.
 * CalendarView creates a new cell for every grid slot on each draw, fills it through the setters
 * and keeps it in a list to match taps against.
 */
package com.ixrara.rc.common.ui.calendar;

/**
 * 日历CELL
 */
public class DayCell {

    /**
     * Both are "" for blank cells. CalendarView's tap handling calls isEmpty on text, and every
     * cell it builds sets text.
     */
    private String text, subText;
    /**
     * centerX and centerY are the baseline start of the day number. textX and textY hold the lunar
     * subtext's position. All four stay 0 for blank cells.
     */
    private float centerX = 0f, centerY = 0f, textX = 0f, textY = 0f;
    /**
     * Each is an {x, y} pair in view pixels: the tap area's top-left corner, inside it, and its
     * bottom-right corner, just outside it.
     */
    private float[] minBounds, maxBounds;
    private float textSize, strokeWidth;
    private int textColor, normalColor, backgroundColor;
    /**
     * True for the cell at a pending tap position. CalendarView also sets it on each highlighted
     * cell as it draws.
     */
    private boolean selected;
    /**
     * Holds {row, column}, both zero-based. The array is stored by reference, not copied.
     */
    private int[] position;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setTextX(float textX) {
        this.textX = textX;
    }

    public void setTextY(float textY) {
        this.textY = textY;
    }

    public float[] getMinBounds() {
        return minBounds;
    }

    public void setMinBounds(float[] minBounds) {
        this.minBounds = minBounds;
    }

    public float[] getMaxBounds() {
        return maxBounds;
    }

    public void setMaxBounds(float[] maxBounds) {
        this.maxBounds = maxBounds;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int[] getPosition() {
        return position;
    }

    public void setPosition(int[] position) {
        this.position = position;
    }
}
