package pitb.gov.pk.amis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A commodity's price, quantity and unit in a city on the asked date. Persisted by Sugar ORM and
 * filled from the "selecteddate" list.
 */
public class Selecteddate extends SugarRecord implements Serializable {

    @SerializedName("Date")
    @Expose
    private String date;

    /**
     * 0 when the price is not available.
     */
    @SerializedName("SelectedPrice")
    @Expose
    private Integer selectedprice;

    @SerializedName("CommodityName")
    @Expose
    private String commodityName;

    @SerializedName("CommodityNameUrdu")
    @Expose
    private String commodityNameUrdu;

    @SerializedName("Quantity")
    @Expose
    private Integer quantity;

    @SerializedName("Unit")
    @Expose
    private String unit;

    @SerializedName("UnitUrdu")
    @Expose
    private String unitUrdu;

    public Selecteddate() {
    }

    public String getDate() {
        return date;
    }

    public Integer getSelectedprice() {
        return selectedprice;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityNameUrdu() {
        return commodityNameUrdu;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitUrdu() {
        return unitUrdu;
    }
}
