/*
 * Public fields for one solar eclipse result: kind, date, contact times, AorT duration, Azi, three
 * altitudes, EclipseMag and EclipseObs, with no behaviour of its own.
 */
package com.fenrebex.deluxemoonpremium.model.eclipses;

public class SunEclipseResultData {
    public SunEclipseType EclType;
    public CoolData Date;
    public CoolSunTime PartialEclipseBegins;
    public CoolSunTime AorTEclipseBegins;
    public CoolSunTime MaximumEclipse;
    public CoolSunTime PartialEclipseEnds;
    public CoolSunTime AorTEclipseEnd;
    public CoolDuration AorTEclipseDuration;
    public double Azi;
    public double Alt1;
    public double Alt2;
    public double Alt3;
    public double EclipseMag;
    public double EclipseObs;


}
