/*
 * Plain mutable holder of thirteen settings, read and written directly through public fields.
 * Numeric fields start at 0 and text fields at null until something assigns them, and nothing here
 * checks their ranges. Only toString has logic, and it renders every field for logging.
 */
package com.tormerel.jtlyanalyticsV2.addiction.entity;

public class AddictionConfig {
    /**
     * This is the only long field; every other setting is an int or a String.
     */
    public long juvenileLimitDatetime = 0;
    public String textWhenKickJuvenileForDateTime = null;
    public int juvenileLimitGameTime = 0;
    public String textWhenKickJuvenileForGameTime = null;
    public int touristAlertGameTime = 0;
    public String textBeforeKickTouristForGameTime = null;
    public int touristLimitGameTime = 0;
    public String textWhenKickTouristForGameTime = null;
    public int gameTimeReportInterval = 0;
    public String textWhenTouristLogin = null;
    public int gameTimeLimitSwitch = 0;
    public int resetTouristGameTime = 0;
    public String textWhenJuvenileLogin = null;

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes, so an unset one prints as 'null' with the
        // quotes (for example textWhenTouristLogin='null'), while numbers print bare, as in
        // gameTimeReportInterval=0.
        return "AddictionConfig{" +
                "juvenileLimitDatetime=" + juvenileLimitDatetime +
                ", textWhenKickJuvenileForDateTime='" + textWhenKickJuvenileForDateTime + '\'' +
                ", juvenileLimitGameTime=" + juvenileLimitGameTime +
                ", textWhenKickJuvenileForGameTime='" + textWhenKickJuvenileForGameTime + '\'' +
                ", touristAlertGameTime=" + touristAlertGameTime +
                ", textBeforeKickTouristForGameTime='" + textBeforeKickTouristForGameTime + '\'' +
                ", touristLimitGameTime=" + touristLimitGameTime +
                ", textWhenKickTouristForGameTime='" + textWhenKickTouristForGameTime + '\'' +
                ", gameTimeReportInterval=" + gameTimeReportInterval +
                ", textWhenTouristLogin='" + textWhenTouristLogin + '\'' +
                ", gameTimeLimitSwitch=" + gameTimeLimitSwitch +
                ", resetTouristGameTime=" + resetTouristGameTime +
                ", textWhenJuvenileLogin='" + textWhenJuvenileLogin + '\'' +
                '}';
    }
}
