/*
 * Result of one eclipse as calculatefor fills it: date, kind, magnitudes, seven contact times and
 * altitudes Alt1 to Alt7 in whole degrees, with null times and -1 for absent contacts.
 */
package com.fenrebex.deluxemoonpremium.model.eclipses;

public class MoonEclipseResultData {
    public CoolData Date;
    public MoonEclipseType EclType;
    public double PenMag;
    public double UmbralMag;
    public CoolMoonTime PenEclipseBegins;
    public CoolMoonTime PartialEclipseBegins;
    public CoolMoonTime TotalEclipseBegins;
    public CoolMoonTime MidEclipse;
    public CoolMoonTime TotalEclipseEnds;
    public CoolMoonTime PartialEclipseEnds;
    public CoolMoonTime PenEclipseEnds;
    public double Alt1;
    public double Alt2;
    public double Alt3;
    public double Alt4;
    public double Alt5;
    public double Alt6;
    public double Alt7;


}
