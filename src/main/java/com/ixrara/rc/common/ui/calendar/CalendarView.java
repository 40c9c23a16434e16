/*
 * Draws one month as a grid of seven columns and five or six rows, each day showing its number and
 * a lunar day, and lets taps toggle a highlight on a day. onMeasure fills any unset date fields
 * from the current date and sizes the grid. onDraw rebuilds the DayCell list and draws every cell.
 * onTouchEvent matches an ACTION_UP against that list, stores the tapped grid position in
 * selectedCell and asks for a redraw. The next draw flips that position in markedDays, which keeps
 * highlights across redraws, and then clears selectedCell.
 */
package com.ixrara.rc.common.ui.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends View {

    /**
     * Zero in any of these means unset, and onMeasure replaces only zeros with values from the
     * current date. month is 1-based. firstDayWeekday uses Calendar.DAY_OF_WEEK numbering, where 1
     * is Sunday.
     */
    private int year;
    private int month;
    private int day;
    private int firstDayWeekday;
    private int monthDayTotal;

    /**
     * onMeasure reassigns row on every pass, so a value from setRow lasts only until the next
     * measure.
     */
    private int row = 6;
    private int column = 7;

    private float textSize = dpToPx(16);
    private float itemWidth;
    public float measuredWidth;
    public float measuredHeight;

    /**
     * The {row, column} of the last tap that has not been drawn yet. drawCell uses it and sets it
     * back to null.
     */
    private int[] selectedCell;
    private float itemHeight;
    public OnItemClickListener listener;
    /**
     * Rebuilt on every onDraw in row-major order, and searched by onTouchEvent to find the tapped
     * cell.
     */
    private List<DayCell> cells = new ArrayList<>();
    /**
     * Holds the highlighted cells, keyed by the row digit followed by the column digit, so row 2,
     * column 3 gives "23". The key names a grid position, not a date.
     */
    private Map<String, int[]> markedDays = new HashMap<>();

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化测量数据
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        System.out.println("firstDayWeekday==========" + firstDayWeekday);

        // c is moved to the 1st of the current month, so its DAY_OF_WEEK is the fallback weekday
        // for the month's first day.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (firstDayWeekday == 0) firstDayWeekday = c.get(Calendar.DAY_OF_WEEK); // 获取本月1号星期
        if (year == 0) year = c.get(Calendar.YEAR);
        if (month == 0) month = c.get(Calendar.MONTH) + 1;
        if (day == 0) day = Calendar.getInstance().get(Calendar.DATE);
        if (monthDayTotal == 0) monthDayTotal = CalendarHelper.getMonthDayCount(year, month);

        // firstDayWeekday is the weekday of the 1st (1 = Sunday, as in Calendar.DAY_OF_WEEK). A 1st
        // on Friday (6) or Saturday (7) gets six rows. This runs after the defaults above, so the
        // current month shown before any paging also gets its six rows.
        row = firstDayWeekday > 5 ? 6 : 5;
        // Seven equal columns and row equal rows fill the measured size. Both the drawing
        // positions and the tap rectangles use these sizes.
        itemWidth = measuredWidth / column;
        itemHeight = measuredHeight / row;
    }

    /**
     * 监听Touch事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                // cells is filled by drawCell during onDraw, so taps before the first draw match
                // nothing. Bounds include their min edge only, so a point on a shared edge
                // matches one cell. Blank cells take no tap.
                for (int i = 0; i < cells.size(); i++) {
                    DayCell cell = cells.get(i);
                    float xmin = cell.getMinBounds()[0];
                    float xmax = cell.getMaxBounds()[0];
                    float ymin = cell.getMinBounds()[1];
                    float ymax = cell.getMaxBounds()[1];
                    if (x >= xmin && x < xmax && y >= ymin && y < ymax && !cell.getText().isEmpty()) {
                        // The listener runs before the redraw, so the cell it receives still
                        // carries the colours and selected flag from the last draw, not from this
                        // tap's toggle.
                        selectedCell = cell.getPosition();
                        if (listener != null) listener.onItemClick(this, cell);
                        invalidate();
                    }
                }
                break;
        }
        // Returning true for ACTION_DOWN as well is what lets this view receive the matching
        // ACTION_UP.
        return true;
    }

    /**
     * 绘制日历
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells are rebuilt from scratch on each draw, so taps are tested against the current grid
        // size and month.
        cells.clear();

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                // Day number for row i, column j. Example: firstDayWeekday = 4 (the 1st is a
                // Wednesday) at i = 0, j = 3 gives 0 + 3 - 4 + 2 = 1.
                int day = i * column + j - firstDayWeekday + 2; // 1 号的偏移值为 firstDayWeekday - 1
                DayCell cell = new DayCell();
                cell.setTextColor(Color.WHITE);
                cell.setTextSize(dpToPx(14));
                cell.setNormalColor(Color.GRAY);
                cell.setStrokeWidth(dpToPx(1));
                cell.setBackgroundColor(Color.parseColor("#979ba1"));
                cell.setPosition(new int[]{i, j});
                cell.setSelected(false);

                // A cell is marked selected here only when it sits at the pending tap's position.
                // drawCell turns that into a toggle of its highlight.
                if (selectedCell != null) {
                    cell.setSelected((cell.getPosition()[0] == selectedCell[0] && cell.getPosition()[1] == selectedCell[1]));
                }

                // Blank cells are the row-0 cells before the 1st's column and every cell past the
                // month's last day. With firstDayWeekday = 4, row 0 columns 0 to 2 are blank, and
                // in a 30-day month every cell from 31 on is blank. Their text is "", so taps skip
                // them, and they keep DayCell's default 0 coordinates.
                if ((j < firstDayWeekday - 1 && i == 0) || day > monthDayTotal) {
                    cell.setText("");
                    cell.setSubText("");
                } else {
                    cell.setSubText(formatDay(day));
                    cell.setText(String.valueOf(day));
                    // The day number's baseline start is the column centre, (2j + 1) times half
                    // the cell width, minus half the text width. With itemWidth 100 and j = 2 the
                    // centre is 250. Widths come from measureTextWidth at 16dp.
                    cell.setCenterX((j * 2 + 1) * itemWidth / 2 - measureTextWidth(cell.getText()) / 2);
                    // Vertically, the start is the row centre minus half the day text's average
                    // character width, moved 5dp lower.
                    cell.setCenterY((i * 2 + 1) * itemHeight / 2 - measureTextWidth(cell.getText()) / cell.getText().length() / 2 + dpToPx(5));
                    // textX and textY place the lunar subtext. textX is the column centre minus a
                    // third of the subtext width. textY is the row centre minus the day text's
                    // average character width, plus the subtext's average character width, plus
                    // 5dp.
                    cell.setTextX((j * 2 + 1) * itemWidth / 2 - measureTextWidth(cell.getSubText()) / 3);
                    cell.setTextY((i * 2 + 1) * itemHeight / 2 - measureTextWidth(cell.getText()) / cell.getText().length() + measureTextWidth(cell.getSubText()) / cell.getSubText().length() + dpToPx(5));
                }

                // The tap area is the cell's own grid rectangle, not one around the text origin.
                cell.setMinBounds(new float[]{j * itemWidth, i * itemHeight});
                cell.setMaxBounds(new float[]{(j + 1) * itemWidth, (i + 1) * itemHeight});
                drawCell(canvas, cell);
            }
        }
    }

    /**
     * Passes this view's year and month with the given day to CalendarHelper.toLunar, then returns
     * that result's lunarDay formatted by CalendarHelper.formatLunar.
     */
    private String formatDay(int day) {
        CalendarHelper.CalendarDate calendarDate = new CalendarHelper.CalendarDate();
        calendarDate.year = year;
        calendarDate.month = month;
        calendarDate.day = day;
        CalendarHelper.LunarDate lunarDate = CalendarHelper.toLunar(calendarDate);
        return CalendarHelper.formatLunar(lunarDate.lunarDay);
    }

    /**
     * Measures text at a fixed 16dp with a new Paint, so every layout offset in onDraw is computed
     * for 16dp text.
     */
    private float measureTextWidth(String text) {
        Paint paint = new Paint();
        paint.setTextSize(dpToPx(16));
        return paint.measureText(text);
    }

    private void drawCell(Canvas canvas, DayCell cell) {
        cells.add(cell);
        // The concatenated key stays unique while both row and column are below 10.
        String key = "" + cell.getPosition()[0] + cell.getPosition()[1];

        // The first draw after a tap flips the tapped cell's mark: absent adds it, present removes
        // it. The tap is then used up, so later redraws keep the mark as it is.
        if (cell.isSelected()) {
            if (markedDays.containsKey(key)) {
                markedDays.remove(key);
            } else {
                markedDays.put(key, selectedCell); // 保存下最后点击的坐标
            }
            selectedCell = null;
        }

        if (markedDays.containsKey(key)) {
            Paint paint = new Paint();
            paint.setColor(cell.getBackgroundColor());
            paint.setAntiAlias(true);

            // The highlight is a 75 by 40 rounded rectangle in raw pixels, not dp. It starts 20
            // pixels left of and 30 above the text start, or 28 to the left for one-digit days.
            float podiumX = cell.getCenterX() - 20, podiumY = cell.getCenterY() - 30;
            if (cell.getText().length() < 2) {
                //一位数正好
                podiumX = cell.getCenterX() - 28;
            }

            float podiumWidth = 75, podiumHeight = 40;

            RectF podium = new RectF(podiumX, podiumY, podiumX + podiumWidth, podiumY + podiumHeight);
            canvas.drawRoundRect(podium, 10, 10, paint);

            // Marked cells draw their number in black over the highlight and are flagged as
            // selected.
            cell.setTextColor(Color.BLACK);
            cell.setSelected(true);
        }
        drawText(canvas, cell.getCenterX(), cell.getCenterY(), cell.getText(), cell.getTextColor(), cell.getTextSize());
    }

    /**
     * Draws text with its baseline start at (x, y) using a new anti-aliased Paint, and returns the
     * drawn width.
     */
    private float drawText(Canvas canvas, float x, float y, String text, int color, float textSize) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize); //设置字体大小
        canvas.drawText(text, x, y, paint);
        return paint.measureText(text);
    }

    /**
     * 获取屏幕密度
     *
     * @return float
     */
    public static float getScreenDensity() {
        // Reads the system Resources instead of a Context, so it also works in static code and in
        // field initializers such as textSize.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * dp转px
     *
     * @param dp dp尺寸
     * @return px尺寸
     */
    public static float dpToPx(float dp) {
        return dp * getScreenDensity();
    }

    /**
     * Item点击接口
     */
    public interface OnItemClickListener {
        void onItemClick(CalendarView view, DayCell cell);
    }

    /**
     * 设置日历点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getFirstDayWeekday() {
        return firstDayWeekday;
    }

    /**
     * Setters only store the value. They neither invalidate the view nor request layout, so the
     * grid picks up changes on its next measure and draw.
     */
    public void setFirstDayWeekday(int firstDayWeekday) {
        this.firstDayWeekday = firstDayWeekday;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonthDayTotal() {
        return monthDayTotal;
    }

    public void setMonthDayTotal(int monthDayTotal) {
        this.monthDayTotal = monthDayTotal;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public float getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(float itemWidth) {
        this.itemWidth = itemWidth;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(float itemHeight) {
        this.itemHeight = itemHeight;
    }
}
