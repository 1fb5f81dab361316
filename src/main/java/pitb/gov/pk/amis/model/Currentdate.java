package pitb.gov.pk.amis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A commodity's price in a city on the newest date the server holds. Persisted by Sugar ORM and
 * filled from the "currentdate" list.
 */
public class Currentdate extends SugarRecord implements Serializable {

    @SerializedName("CityName")
    @Expose
    private String cityName;

    @SerializedName("CityNameUrdu")
    @Expose
    private String cityNameUrdu;

    @SerializedName("Date")
    @Expose
    private String date;

    /**
     * 0 when the price is not available.
     */
    @SerializedName("CurrentPrice")
    @Expose
    private Integer currentPrice;

    @SerializedName("CommodityName")
    @Expose
    private String commodityName;

    @SerializedName("CommodityNameUrdu")
    @Expose
    private String commodityNameUrdu;

    public Currentdate() {
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityNameUrdu() {
        return cityNameUrdu;
    }

    public String getDate() {
        return date;
    }

    public Integer getCurrentPrice() {
        return currentPrice;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityNameUrdu() {
        return commodityNameUrdu;
    }
}
