/*
 * Works out how one calendar day is painted from the period record the application holds: a paint
 * type that sets the band's shape, two band colours, a text colour and a list of record icons. The
 * date constructor sorts the day into one of three spans. Days before the current period start use
 * the record that MensesCalculator finds for that date. Days inside the current cycle use the
 * current record itself. Later days use a forecast cycle built from it. getType and the int
 * constructor pack the paint type and both band colours into one int and unpack them again.
 */
package com.telvenor.ylyh.widget.calendar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.db.manager.LoveRecordStore;
import com.telvenor.ylyh.db.manager.MoodDataManager;
import com.telvenor.ylyh.db.manager.OvulationDataManager;
import com.telvenor.ylyh.db.manager.SymptomRecordManager;
import com.telvenor.ylyh.db.manager.TemperatureDataManager;
import com.telvenor.ylyh.db.manager.WeightRepository;
import com.telvenor.ylyh.entity.menses.Menses;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.util.MensesCalculator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CellData implements Serializable {
    private static final long serialVersionUID = -7479082549286726889L;
    /**
     * Each colour field holds an R.color resource id, not an ARGB value; HFCalendarCard turns them
     * into colours with ContextCompat.getColor when it paints.
     */
    private int textNormal = R.color.t_black_33;
    private int textSelect = R.color.bg_punch;
    private int textPeriod = R.color.white;
    private int bgSelect = R.color.bg_green;
    private int bgMenses = R.color.colorPrimary;
    private int bgMensesForecast = R.color.bg_rose;
    private int bgOvulation = R.color.bg_sky;
    private int bgNormal = R.color.white;

    /**
     * The paint type picks what drawCellBackground adds over the band: NORMAL fills the whole
     * cell, LEFT adds the start icon, CENTER adds nothing, RIGHT adds the end icon, CIRCLE adds
     * both icons and OVULATION adds a dot at the right end.
     */
    public static final int PAINT_TYPE_NORMAL = 0;
    public static final int PAINT_TYPE_LEFT = 1;
    public static final int PAINT_TYPE_CENTER = 2;
    public static final int PAINT_TYPE_RIGHT = 3;
    public static final int PAINT_TYPE_CIRCLE = 4;
    public static final int PAINT_TYPE_OVULATION = 5;


    /**
     * bgPaint and bgPaintbg are painted on the same band rectangle, bgPaintbg first and bgPaint
     * over it; a day that falls in no span keeps bgNormal for both.
     */
    public int bgPaint = bgNormal;
    public int bgPaintbg = bgNormal;
    public int paintType = PAINT_TYPE_NORMAL;
    public int textColor = textNormal;
    /**
     * Copied from the held Menses record and compared with each cell's date to choose the selected
     * text colour; it stays 0 when no record is held or when the cell is rebuilt from a packed
     * type.
     */
    public int currentDate;
    public List<Bitmap> bitmaps;

    private Menses menses;

    /**
     * Rebuilds a cell from the type getType() packed, with the given record icons.
     */
    public CellData(int type, List<Bitmap> bitmaps) {
        // The array order must match the list in getType, because the stored index is looked up
        // here. Example: type 50 gives 50 & 0xf = 2 (CENTER) and (50 >> 4) & 0xf = 3
        // (bgOvulation). textColor and currentDate are not packed, so they keep their defaults.
        int[] colours = {bgNormal, bgMenses, bgMensesForecast, bgOvulation};
        paintType = type & 0xf;
        bgPaint = colours[(type >> 4) & 0xf];
        bgPaintbg = colours[(type >> 8) & 0xf];
        this.bitmaps = bitmaps;
    }

    /**
     * The paint type and both band colours in one int, as the calendar cache keeps them.
     */
    public int getType() {
        // Bits 0-3 hold paintType, bits 4-7 the index of bgPaint and bits 8-11 the index of
        // bgPaintbg. Example: CENTER (2) over bgOvulation (3) on bgNormal (0) gives 2 | 48 | 0 =
        // 50. Every value either field takes in this class is one of these four, so indexOf does
        // not return -1 for them.
        List<Integer> colours = Arrays.asList(bgNormal, bgMenses, bgMensesForecast, bgOvulation);
        return paintType | colours.indexOf(bgPaint) << 4 | colours.indexOf(bgPaintbg) << 8;
    }

    /**
     * Reads the held Menses record and paints the day from the span its date falls in, then
     * collects that day's record icons. When no record is held, only the icons are set.
     */
    public CellData(CustomDate date, Resources res) {
        menses = TelvenorApplication.getInstance().getMenses();
        if (menses != null) {
            currentDate = menses.getCurrentDate();
            // A date before the current period start is looked up in the earlier records. If no
            // record covers it, the cell keeps its default colours.
            if (date.date < menses.getMensesStartDate()) {
                menses = MensesCalculator.getInstance().getMensesByDate(date.date);
                if (menses != null) {
                    // A period whose start and real end are the same day gets both markers
                    // (CIRCLE). A longer period gets LEFT on its first day, CENTER in the middle
                    // and RIGHT on its real end day.
                    if (date.date == menses.getMensesStartDate() && date.date == menses.getRealMensesEndDate()) {
                        paintType = PAINT_TYPE_CIRCLE;
                        textColor = textPeriod;
                        bgPaint = bgMenses;
                    } else if (date.date == menses.getMensesStartDate()) {
                        paintType = PAINT_TYPE_LEFT;
                        textColor = textPeriod;
                        bgPaint = bgMenses;
                    } else if (date.date > menses.getMensesStartDate() && date.date < (menses.getRealMensesEndDate() == 0 ? menses.getMensesEndDate() : menses.getRealMensesEndDate())) {
                        paintType = PAINT_TYPE_CENTER;
                        textColor = textPeriod;
                        bgPaint = bgMenses;
                    } else if (menses.getRealMensesEndDate() == 0 && date.date == menses.getMensesEndDate()) {
                        paintType = PAINT_TYPE_CENTER;
                        textColor = textPeriod;
                        bgPaint = bgMenses;
                    } else if (menses.getRealMensesEndDate() != 0 && date.date == menses.getRealMensesEndDate()) {
                        paintType = PAINT_TYPE_RIGHT;
                        textColor = textPeriod;
                        bgPaint = bgMenses;
                    } else if (menses.getRealOvulation() != null && date.date >= menses.getRealOvulation().getOvulationStartDate() && date.date <= menses.getRealOvulation().getOvulationEndDate()) {
                        if (date.date == menses.getRealOvulation().getOvulationDate()) {
                            paintType = PAINT_TYPE_OVULATION;
                        } else {

                            paintType = PAINT_TYPE_CENTER;
                        }
                        textColor = textPeriod;
                        bgPaint = bgOvulation;
                    }
                }
            } else if (date.date >= menses.getMensesStartDate() && date.date <= menses.getMensesCycleEndDate()) {
                if (menses.getRealMensesEndDate() == 0) {
//                    没有关闭旧流期
                    if (menses.getMensesPeriodDays() == 1) {
//                        自定义流期为1
                        if (date.date == menses.getMensesStartDate()) {
                            if (menses.getRealMensesEndDate() == 0) {
                                paintType = PAINT_TYPE_LEFT;
                            } else if (date.date == menses.getRealMensesEndDate()) {
                                paintType = PAINT_TYPE_CIRCLE;
                            }
                            textColor = textPeriod;
                            bgPaint = bgMenses;
                        } else if (date.date >= menses.getRealOvulation().getOvulationStartDate() && date.date <= menses.getRealOvulation().getOvulationEndDate()) {
                            if (date.date == menses.getRealOvulation().getOvulationDate()) {
                                paintType = PAINT_TYPE_OVULATION;
                            } else {
                                paintType = PAINT_TYPE_CENTER;
                            }
                            textColor = textPeriod;
                            bgPaint = bgOvulation;
                        }
                    } else {
//                     自定义流期不为1
                        if (date.date >= menses.getMensesStartDate() && date.date <= menses.getMensesEndDate()) {
                            textColor = textPeriod;
                            // Today falls inside the planned period, so days up to today are
                            // painted as period and later days as forecast. Example: a period
                            // planned from day 1 to day 5 with today on day 3 paints day 1 LEFT,
                            // days 2-3 CENTER in bgMenses, and days 4-5 CENTER in
                            // bgMensesForecast.
                            if (currentDate >= menses.getMensesStartDate() && currentDate <= menses.getMensesEndDate()) {
//                         有流期
                                if (date.date == menses.getMensesStartDate() && date.date == currentDate) {
                                    paintType = PAINT_TYPE_LEFT;
                                    bgPaint = bgMenses;
                                    // Only the start day that is also today sets a second colour,
                                    // bgMensesForecast, under the period colour.
                                    bgPaintbg = bgMensesForecast;
                                } else if (date.date == menses.getMensesStartDate()) {
                                    paintType = PAINT_TYPE_LEFT;
                                    bgPaint = bgMenses;
                                } else if (date.date <= currentDate) {
                                    if (date.date == currentDate && date.date == menses.getMensesEndDate()) {
                                        paintType = PAINT_TYPE_RIGHT;
                                    }
                                    paintType = PAINT_TYPE_CENTER;
                                    bgPaint = bgMenses;

                                } else if (date.date > currentDate) {

                                    bgPaint = bgMensesForecast;
                                    paintType = PAINT_TYPE_CENTER;

                                }
                            } else {
//                         没有流期
                                bgPaint = bgMenses;
                                // Today lies outside the planned period, so the whole planned span
                                // is painted solid and only its first day gets the start marker.
                                if (date.date == menses.getMensesStartDate()) {
                                    paintType = PAINT_TYPE_LEFT;
                                } else {
                                    paintType = PAINT_TYPE_CENTER;
                                }
                            }
                        } else if (date.date >= menses.getRealOvulation().getOvulationStartDate() && date.date <= menses.getRealOvulation().getOvulationEndDate()) {
// 排卵期
                            bgPaint = bgOvulation;
                            textColor = textPeriod;
                            if (date.date == menses.getRealOvulation().getOvulationDate()) {
                                paintType = PAINT_TYPE_OVULATION;
                            } else {
                                paintType = PAINT_TYPE_CENTER;
                            }
                        }
                    }
                } else if (date.date == menses.getMensesStartDate() && date.date == menses.getRealMensesEndDate()) {
                    // Once a real end date exists, the markers follow the start and the real end.
                    // Example: start 10 and real end 14 paint 10 LEFT, 11-13 CENTER and 14 RIGHT;
                    // the same start and end day gives CIRCLE.
                    textColor = textPeriod;
                    paintType = PAINT_TYPE_CIRCLE;
                    bgPaint = bgMenses;
                } else if (date.date == menses.getMensesStartDate()) {
                    textColor = textPeriod;
                    paintType = PAINT_TYPE_LEFT;
                    bgPaint = bgMenses;
                } else if (date.date == menses.getRealMensesEndDate()) {
                    textColor = textPeriod;
                    paintType = PAINT_TYPE_RIGHT;
                    bgPaint = bgMenses;
                } else if (date.date > menses.getMensesStartDate() && date.date < menses.getRealMensesEndDate()) {
                    textColor = textPeriod;
                    paintType = PAINT_TYPE_CENTER;
                    bgPaint = bgMenses;
                } else if (date.date >= menses.getRealOvulation().getOvulationStartDate() && date.date <= menses.getRealOvulation().getOvulationEndDate()) {
                    // Outside the period, days in the real ovulation window are painted sky; the
                    // ovulation day itself gets the dot.
                    textColor = textPeriod;
                    bgPaint = bgOvulation;
                    if (date.date == menses.getRealOvulation().getOvulationDate()) {
                        paintType = PAINT_TYPE_OVULATION;
                    } else {
                        paintType = PAINT_TYPE_CENTER;
                    }
                }
            } else {

//                 预期多个周期
                int cycleNum = (DateUtils.getDaysBetween(date.date, menses.getMensesStartDate())) / menses.getMensesCycleDays();
                // Integer division picks which forecast cycle the day belongs to. Example: with a
                // 28-day cycle and 60 days between the dates, 60 / 28 = 2 is passed on. A cycle
                // length of 0 would throw ArithmeticException.
                Menses forecastMenses = MensesCalculator.getInstance().getForecastMenses(menses, cycleNum);

                // A forecast period of one day paints only its start day. Forecast days never get
                // LEFT, RIGHT or CIRCLE, so predicted periods show no start or end icons.
                if (forecastMenses.getMensesPeriodDays() == 1) {
                    if (date.date == forecastMenses.getMensesStartDate()) {
                        paintType = PAINT_TYPE_CENTER;
                        textColor = textPeriod;
                        bgPaint = bgMensesForecast;
                    } else if (date.date >= forecastMenses.getForecastOvulation().getOvulationStartDate() && date.date <= forecastMenses.getForecastOvulation().getOvulationEndDate()) {
                        textColor = textPeriod;
                        bgPaint = bgOvulation;
                        if (date.date == forecastMenses.getForecastOvulation().getOvulationDate()) {
                            paintType = PAINT_TYPE_OVULATION;
                        } else {
                            paintType = PAINT_TYPE_CENTER;
                        }

                    }

                } else if (date.date >= forecastMenses.getMensesStartDate() && date.date <= forecastMenses.getMensesEndDate()) {
                    // Every day of a multi-day forecast period is CENTER in the forecast colour;
                    // the ovulation window is checked only when the day is not in that period.
                    paintType = PAINT_TYPE_CENTER;
                    textColor = textPeriod;
                    bgPaint = bgMensesForecast;
                } else if (date.date >= forecastMenses.getForecastOvulation().getOvulationStartDate() && date.date <= forecastMenses.getForecastOvulation().getOvulationEndDate()) {

                    if (date.date == forecastMenses.getForecastOvulation().getOvulationDate()) {
                        paintType = PAINT_TYPE_OVULATION;
                    } else {
                        paintType = PAINT_TYPE_CENTER;
                    }
                    textColor = textPeriod;
                    bgPaint = bgOvulation;

                }

            }
            // Runs after every span, so today's text colour overrides the white text a period or
            // ovulation day was given.
            if (currentDate == date.date) {
                textColor = textSelect;
            }
        }

        // Icons are collected whether or not a period record exists, in a fixed order: symptom,
        // love, mood, weight, temperature, ovulation.
        bitmaps = new ArrayList<>();
        if (SymptomRecordManager.getInstance().hasRecord(date.date)) {
            bitmaps.add(BitmapFactory.decodeResource(res, R.mipmap.calendar_record_symptom));
        }
        if (LoveRecordStore.getInstance().hasRecord(date.date)) {
            bitmaps.add(BitmapFactory.decodeResource(res, R.mipmap.calendar_record_love));
        }
        if (MoodDataManager.getInstance().hasRecord(date.date)) {
            bitmaps.add(BitmapFactory.decodeResource(res, R.mipmap.calendar_record_mood));
        }
        if (WeightRepository.getInstance().hasRecord(date.date)) {
            bitmaps.add(BitmapFactory.decodeResource(res, R.mipmap.calendar_record_weight));
        }
        if (TemperatureDataManager.getInstance().hasRecord(date.date)) {
            bitmaps.add(BitmapFactory.decodeResource(res, R.mipmap.calendar_record_temp));
        }
        if (OvulationDataManager.getInstance().hasRecord(date.date)) {
            bitmaps.add(BitmapFactory.decodeResource(res, R.mipmap.calendar_record_ovulation));
        }
        // Caps the row at four icons. With five, the two remove(3) calls drop the original fourth
        // and fifth icons, and "more" is added. Example: symptom, love, mood, weight, temperature
        // become symptom, love, mood, more.
        if (bitmaps.size() == 5) {
            bitmaps.remove(3);
            bitmaps.remove(3);
            bitmaps.add(BitmapFactory.decodeResource(res, R.mipmap.calendar_record_more));

        }
        // With six, three removals at index 3 leave the first three icons plus "more". The
        // five-icon case has already shrunk to four, so this branch never runs after it.
        if (bitmaps.size() == 6) {
            bitmaps.remove(3);
            bitmaps.remove(3);
            bitmaps.remove(3);
            bitmaps.add(BitmapFactory.decodeResource(res, R.mipmap.calendar_record_more));

        }
    }
}
