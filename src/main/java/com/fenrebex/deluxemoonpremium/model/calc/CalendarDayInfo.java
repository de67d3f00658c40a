/*
 * Holds one calendar day's saved values (a date, a color number, an age number, a zodiac sign and
 * a note) and turns them into and out of a single semicolon-separated record. toString writes the
 * record as year/month/day;color;age;zodiac;note; and the String constructor reads the same layout
 * back through parse, so the two must change together. The month is Calendar's zero-based month on
 * both sides, so January is written as 00 and read back unchanged. Zodiac signs travel as the
 * numbers 0 to 12, using one table in both directions.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import java.text.DecimalFormat;
import java.util.Calendar;

public class CalendarDayInfo {
    /**
     * Has no default value, and toString reads it without a null check, so a date must be set
     * before the record is written.
     */
    protected Calendar date;
    protected int color = 0;
    protected String note = "";
    protected int age = 0;
    /**
     * Stays Leo until changed; parse also falls back to this value for zodiac numbers it does not
     * know.
     */
    protected ZodiacSign zodiac = ZodiacSign.Leo;

    public CalendarDayInfo() {
    }

    public CalendarDayInfo(String storeString) {
        this.parse(storeString);
    }

    public Calendar getDate() {
        return this.date;
    }

    public int getColor() {
        return this.color;
    }

    public String getNote() {
        return this.note;
    }

    public int getAge() {
        return this.age;
    }

    public ZodiacSign getZodiac() {
        return this.zodiac;
    }

    public void setDate(Calendar calendar) {
        this.date = calendar;
    }

    /**
     * The setters for the non-date fields are protected, so outside the package only subclasses
     * can change them.
     */
    protected void setColor(int color) {
        this.color = color;
    }

    protected void setNote(String note) {
        this.note = note;
    }

    protected void setAge(int age) {
        this.age = age;
    }

    protected void setZodiac(ZodiacSign zodiac) {
        this.zodiac = zodiac;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // Pads with zeros: the year to four digits, the month and the day to two.
        DecimalFormat yearFormat = new DecimalFormat("0000");
        DecimalFormat dayMonthFormat = new DecimalFormat("00");

        builder.append(yearFormat.format(date.get(Calendar.YEAR))
                + "/" + dayMonthFormat.format(date.get(Calendar.MONTH))
                + "/" + dayMonthFormat.format(date.get(Calendar.DAY_OF_MONTH))).append(";");

        builder.append(this.color).append(";");

        builder.append(this.age).append(";");

        // A null sign is written as 0, the same number as Unknown.
        int zodiacStoreValue = 0;

        if (zodiac != null) {
            switch (zodiac) {
                // Zodiac signs.
                case Unknown:
                    zodiacStoreValue = 0;
                    break;
                case Pisces:
                    zodiacStoreValue = 1;
                    break;
                case Aries:
                    zodiacStoreValue = 2;
                    break;
                case Taurus:
                    zodiacStoreValue = 3;
                    break;
                case Gemini:
                    zodiacStoreValue = 4;
                    break;
                case Cancer:
                    zodiacStoreValue = 5;
                    break;
                case Leo:
                    zodiacStoreValue = 6;
                    break;
                case Virgo:
                    zodiacStoreValue = 7;
                    break;
                case Libra:
                    zodiacStoreValue = 8;
                    break;
                case Scorpio:
                    zodiacStoreValue = 9;
                    break;
                case Sagittarius:
                    zodiacStoreValue = 10;
                    break;
                case Capricorn:
                    zodiacStoreValue = 11;
                    break;
                case Aquarius:
                    zodiacStoreValue = 12;
                    break;
                default:
                    zodiacStoreValue = this.age;
                    break;
            }
        }

        // Example: color 3, age 7 and Leo give 3;7;6; after the date, followed by the note and a
        // closing semicolon.
        builder.append(zodiacStoreValue).append(";");
        builder.append(note).append(";");

        return builder.toString();
    }

    private void parse(String storeString) {
        // split drops trailing empty strings, so the closing semicolon adds no field and an empty
        // note leaves only four fields. Fewer than four fields ends in
        // ArrayIndexOutOfBoundsException, and a non-number in any of the first four ends in
        // NumberFormatException.
        String[] fields = storeString.split(";");

        // Starts from the current moment, so only year, month and day come from the record; the
        // time of day and the time zone are those in effect when parse runs.
        Calendar result = Calendar.getInstance();

        //date field
        String[] subfields = fields[0].split("/");
        int fieldValue = Integer.parseInt(subfields[0]);
        result.set(Calendar.YEAR, fieldValue);

        fieldValue = Integer.parseInt(subfields[1]);
        result.set(Calendar.MONTH, fieldValue);

        fieldValue = Integer.parseInt(subfields[2]);
        result.set(Calendar.DAY_OF_MONTH, fieldValue);

        this.date =  result;

        //color field
        this.color = Integer.parseInt(fields[1]);

        //age field
        this.age = Integer.parseInt(fields[2]);

        //zodiac field
        int zodiacValue = Integer.parseInt(fields[3]);
        // A number outside 0 to 12 matches no case and keeps the current sign, which for a freshly
        // built object is the Leo default.
        ZodiacSign sign = this.zodiac;
        switch (zodiacValue) {
            case 0:
                sign = ZodiacSign.Unknown;
                break;
            case 1:
                sign = ZodiacSign.Pisces;
                break;
            case 2:
                sign = ZodiacSign.Aries;
                break;
            case 3:
                sign = ZodiacSign.Taurus;
                break;
            case 4:
                sign = ZodiacSign.Gemini;
                break;
            case 5:
                sign = ZodiacSign.Cancer;
                break;
            case 6:
                sign = ZodiacSign.Leo;
                break;
            case 7:
                sign = ZodiacSign.Virgo;
                break;
            case 8:
                sign = ZodiacSign.Libra;
                break;
            case 9:
                sign = ZodiacSign.Scorpio;
                break;
            case 10:
                sign = ZodiacSign.Sagittarius;
                break;
            case 11:
                sign = ZodiacSign.Capricorn;
                break;
            case 12:
                sign = ZodiacSign.Aquarius;
                break;
        }
        this.zodiac = sign;

        //note field
        String note = fields.length <= 4 ? null : fields[4];
        this.note = note == null ? "" : note;
    }
}
