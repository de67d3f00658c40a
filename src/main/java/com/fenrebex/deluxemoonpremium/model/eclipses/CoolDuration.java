/*
 * Plain holder for a span of minutes and seconds, printed for example as "3m25s".
 */
package com.fenrebex.deluxemoonpremium.model.eclipses;

/*Структура, содержащая интервалы времени*/
public class CoolDuration {
    public int Minutes, Sec;

    @Override
    public String toString() {
        return Minutes + "m" + Sec + "s";
    }
}
