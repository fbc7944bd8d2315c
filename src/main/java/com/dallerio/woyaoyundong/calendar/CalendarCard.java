/*
 * Custom View that draws one month as a 6-row, 7-column grid of day cells and marks check-in days
 * with small dots. buildCells turns the static currentDate, shared by every CalendarCard instance,
 * into WeekRow objects holding DayCell entries with a State, and onDraw walks rows and cells, each
 * cell picking colors from its State. Dots come from checkInDays, matched in list order through
 * the checkInIndex cursor while drawing. The month-change methods and setters rebuild and redraw,
 * and onSizeChanged must run before drawing or touch mapping so cell sizes are known.
 */
package com.dallerio.woyaoyundong.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

/**
 * 日历池，存放的是每一小格的日期块
 */
public class CalendarCard extends View {
    // 每个界面包含6行7列 42个单元格 每个单元格包含一个日期
    private static CustomDate currentDate;
    private DayCell selectedCell;
    private WeekRow[] weekRows = new WeekRow[6];// 行数

    private OnMonthChangeListener listener;
    private Paint textPaint;
    private Paint fillPaint;

    private long startMillis;
    private List<Long> checkInDays;//签到天数集合
    /**
     * Cursor into checkInDays that advances as each current-month cell matches the next entry
     * during drawing; it must be 0 at the start of every draw pass.
     */
    private int checkInIndex = 0;

    private int width;// 控件宽度
    private int height;
    private int rowHeight;
    private int cellSize;
    private int touchSlop;
    private float downX;
    private float downY;
    private int textSize;

    private int monthDayCount;//这个月有多少天

    // 构造方法
    public CalendarCard(Context context, OnMonthChangeListener listener, long startMillis) {
        super(context);
        this.listener = listener;
        this.startMillis = startMillis;
        // initPaints also calls resetDate, so the grid is built before the view is first laid out.
        initPaints(context);
    }

    // 改变选中状态，传入点击的 x y
    private void selectCell(int x, int y) {
        // Taps right of column 6 or below row 5, possible when the view is wider than seven cells,
        // fall outside the grid and are ignored.
        if (x < 7 && y < 6) {
            if (selectedCell != null) {
                // 还原
                weekRows[selectedCell.row].cells[selectedCell.column] = selectedCell;
            }
            if (weekRows[y] != null) {
                // 设置点击
                selectedCell = new DayCell(weekRows[y].cells[x].date, weekRows[y].cells[x].state, weekRows[y].cells[x].column, weekRows[y].cells[x].row);
                weekRows[y].cells[x].date.week = x;
                refresh();
            }
        }
    }

    private void initPaints(Context context) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#ffff7e17"));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        resetDate();
    }

    private void resetDate() {
        // 传递当前月的数据
        currentDate = new CustomDate();
        buildCells();
    }

    /**
     * 创建日历单元格
     */
    private void buildCells() {
        int today = CalendarUtil.currentDay();
        int tempIndex = 0;
        // month - 1 is 0 for January; daysInMonth wraps that to December of the previous year.
        int numLastMonthDays = CalendarUtil.daysInMonth(currentDate.year, currentDate.month - 1);
        monthDayCount = CalendarUtil.daysInMonth(currentDate.year, currentDate.month);//这个月有多少天
        int monthStartWeekOffset = CalendarUtil.firstWeekdayOffset(currentDate.year,
                currentDate.month);// 这个月第一天的星期偏移
        boolean isCurrentMonth = CalendarUtil.isCurrentMonth(currentDate);
        CustomDate date;
        for (int i = 0; i < weekRows.length; i++) {
            weekRows[i] = new WeekRow(i);// 某一个星期
            for (int j = 0; j < 7; j++) {// 这一个星期的每一天的格子（周日-周六）
                int position = i * 7 + j;// 该格子在日历中的位置
                // Positions before the offset show the previous month's last days, then this
                // month's days, then the next month from 1. Example: offset 3, 30 days, previous
                // month of 31: positions 0..2 show 29, 30, 31, positions 3..32 show 1..30, and
                // position 33 shows 33 - 3 - 30 + 1 = 1.
                if (position >= monthStartWeekOffset && position < monthDayCount + monthStartWeekOffset) {
                    tempIndex++;
                    // 本月
                    weekRows[i].cells[j] = new DayCell(CustomDate.modifiDayForObject(currentDate, tempIndex),
                            State.CURRENT_MONTH_DAY, j, i);
                    // A month after the current one makes every one of its days unreachable.
                    if (currentDate.getYear() > CalendarUtil.currentYear() ||
                            (currentDate.getYear() == CalendarUtil.currentYear() &&
                                    currentDate.getMonth() > CalendarUtil.currentMonth())) {
                        //跨月后面数据不可用
                        weekRows[i].cells[j] = new DayCell(CustomDate.modifiDayForObject(currentDate, tempIndex),
                                State.UNREACH_DAY, j, i);
                    }

                    // Later assignments win: in the current month today becomes TODAY and later
                    // days become UNREACH_DAY, overriding the earlier CURRENT_MONTH_DAY.
                    if (isCurrentMonth && tempIndex == today) {
                        date = CustomDate.modifiDayForObject(currentDate, tempIndex);
                        // 今天
                        weekRows[i].cells[j] = new DayCell(date, State.TODAY, j, i);
                    }
                    if (isCurrentMonth && tempIndex > today) {
                        //跨月后面数据不可用
                        weekRows[i].cells[j] = new DayCell(CustomDate.modifiDayForObject(currentDate, tempIndex),
                                State.UNREACH_DAY, j, i);
                    }
                } else if (position < monthStartWeekOffset) {
                    // 前一个月
                    weekRows[i].cells[j] = new DayCell(new CustomDate(currentDate.year, currentDate.month - 1,
                            numLastMonthDays - (monthStartWeekOffset - position - 1)),
                            State.PAST_MONTH_DAY, j, i);
                } else if (position >= monthDayCount + monthStartWeekOffset) {
                    // 下一个月
                    weekRows[i].cells[j] = new DayCell(new CustomDate(currentDate.year, currentDate.month + 1,
                            position - monthStartWeekOffset - monthDayCount + 1),
                            State.NEXT_MONTH_DAY, j, i);
                }
            }
        }
    }

    /**
     * 点击上一个月时调用
     */
    public void previousMonth() {
        // Clearing the list first keeps the old month's dots from appearing; the listener can
        // supply the new month's days through setCheckInDays.
        this.checkInDays = null;
        // January steps back to December of the previous year.
        if (currentDate.month == 1) {
            currentDate.month = 12;
            currentDate.year--;
        } else {
            currentDate.month--;
        }
        if (listener != null) {
            listener.onMonthChanged(currentDate);
        }
        refresh();
    }

    /**
     * 点击下一个月时调用
     */
    public void nextMonth() {
        this.checkInDays = null;
        if (currentDate.month == 12) {
            currentDate.month = 1;
            currentDate.year++;
        } else {
            currentDate.month++;
        }
        if (listener != null) {
            listener.onMonthChanged(currentDate);
        }
        refresh();
    }

    public void refresh() {
        checkInIndex = 0;
        buildCells();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset so matching restarts at the first check-in entry; onDraw can run many times for
        // one list and would otherwise find no further matches.
        checkInIndex = 0;
        for (int i = 0; i < weekRows.length; i++) {
            if (weekRows[i] != null) {
                weekRows[i].draw(canvas);
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // Example: 1080 by 600 gives rowHeight 100 and cellSize min(100, 154) = 100, so the grid
        // spans 700 pixels across and the text size is 33.
        rowHeight = height / 6;
        cellSize = Math.min(height / 6, width / 7);
        textSize = cellSize / 3;
        textPaint.setTextSize(cellSize / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // Both axes must move less than the system touch slop between down and up to count
                // as a tap; the cell comes from the down position.
                if (Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop) {
                    // 点击事件
                    selectCell((int) (downX / cellSize), (int) (downY / rowHeight));
                }
                break;
            default:
                break;
        }
        // 但是这里要注意 在 DOWN中 一定要返回 true
        return true;
    }

    /**
     * 设置签到的日
     *
     * @param checkInDays 格式20140102
     */
    public void setCheckInDays(List<Long> checkInDays) {
        // The list must be in ascending day order and hold only this month's days, since drawing
        // compares each cell only against the next unmatched entry; the last two digits of each
        // value give the day.
        this.checkInDays = checkInDays;
        refresh();
    }

    public void setCurrentCheckInDays(List<Long> checkInDays) {
        this.checkInDays = checkInDays;
        // resetDate replaces the shared currentDate and rebuilds cells, after which the listener
        // hears of the month and the view redraws.
        resetDate();
        if (this.listener != null) {
            listener.onMonthChanged(currentDate);
        }
        invalidate();
    }


    /***************
     * 参数 年月日周
     *********************/
    class DayCell {
        public CustomDate date;
        public State state;
        public int column;// 第几列,相对7列而言
        public int row;// 第几行,相对横向每行的日期而言

        public DayCell(CustomDate date, State state, int column, int row) {
            this.date = date;
            this.state = state;
            this.column = column;
            this.row = row;
        }

        // 绘制日期文字
        public void draw(Canvas canvas) {
            String dateStr = String.valueOf(date.day);
            switch (state) {
                case TODAY:
                    textPaint.setColor(Color.parseColor("#fffffe"));
                    canvas.drawCircle((float) (cellSize * (column + 0.56)), (float) ((row + 0.56) * cellSize), cellSize / 4, fillPaint);
                    // Today's dot is drawn only when the last entry matches, so today must be last
                    // in the list; this case does not advance checkInIndex.
                    if (checkInDays != null && checkInDays.size() != 0 && checkInDays.get(checkInDays.size() - 1) % 100 == date.day) {
                        //合一成当日签到圆点
                        canvas.drawCircle((float) (cellSize * (column + 0.55)), (float) (row + 0.9) * rowHeight, 4, fillPaint);
                    }
                    break;
                case CURRENT_MONTH_DAY:
                    textPaint.setColor(Color.BLACK);
                    // Example: with 20140102 and 20140105, day 2 matches 20140102 % 100 and moves
                    // the cursor to 1, then day 5 matches the second entry.
                    if (checkInDays != null && checkInIndex < checkInDays.size() && checkInDays.get(checkInIndex) % 100 == date.day) {
                        canvas.drawCircle((float) (cellSize * (column + 0.55)), (float) (row + 0.9) * rowHeight, 4, fillPaint);
                        checkInIndex++;
                    }
                    break;
                case PAST_MONTH_DAY:
                case NEXT_MONTH_DAY:
                    textPaint.setColor(Color.BLUE);
                case UNREACH_DAY:
                    textPaint.setColor(Color.GRAY);
                    break;

                default:
                    break;
            }
            // Text is centered horizontally at 0.55 of the cell and placed at 0.7 of the row
            // height, lifted by half the first character's width.
            canvas.drawText(dateStr, (float) (cellSize * (column + 0.55) - textPaint.measureText(dateStr) / 2),
                    (float) ((row + 0.7) * rowHeight - textPaint.measureText(dateStr, 0, 1) / 2),
                    textPaint);
        }
    }

    /**
     * 日历上的每一行
     */
    class WeekRow {
        public int index;//几周
        /**
         * buildCells fills all seven slots in every row, since its branches cover every position
         * from 0 to 41.
         */
        public DayCell[] cells = new DayCell[7];//这一周 每一天 的格子

        WeekRow(int index) {
            this.index = index;
        }

        public void draw(Canvas canvas) {
            for (int i = 0; i < cells.length; i++) {
                if (cells[i] != null)
                    cells[i].draw(canvas);
            }

        }
    }


    // 每个月应该显示多少个日期，以及外月的显示情况
    enum State {
        TODAY, CURRENT_MONTH_DAY, PAST_MONTH_DAY, NEXT_MONTH_DAY, UNREACH_DAY
    }

    /**
     * 日历月份改变 回调
     */
    public interface OnMonthChangeListener {
        void onMonthChanged(CustomDate date);
    }

}
