/*
 * Sugar ORM record of a city with an ID, an English name and an Urdu name, filled by Gson from the
 * CityID1, CityName1 and CityNameUrdu1 keys.
 */
package pitb.gov.pk.amis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

public class City extends SugarRecord implements Serializable {

    /**
     * cityID1 is a boxed Integer and is null when its key is missing, so callers that unbox
     * getCityID1 would get a NullPointerException.
     */
    @SerializedName("CityID1")
    @Expose
    private Integer cityID1;

    @SerializedName("CityNameUrdu1")
    @Expose
    private String cityNameUrdu1;

    @SerializedName("CityName1")
    @Expose
    private String cityName1;

    /**
     * Sugar ORM and Gson need this empty constructor to build instances when loading rows or
     * parsing JSON.
     */
    public City(){}

    /**
     * Takes the ID, then the English name, then the Urdu name, which is the reverse of the field
     * order for the two names.
     */
    public City(int cityID1, String cityName, String cityNameUrdu) {
        this.cityID1 = cityID1;
        this.cityName1 = cityName;
        this.cityNameUrdu1 = cityNameUrdu;
    }

    public Integer getCityID1() {
        return cityID1;
    }

    public void setCityID1(Integer cityID1) {
        this.cityID1 = cityID1;
    }

    public String getCityNameUrdu1() {
        return cityNameUrdu1;
    }

    public void setCityNameUrdu1(String cityNameUrdu1) {
        this.cityNameUrdu1 = cityNameUrdu1;
    }

    public String getCityName1() {
        return cityName1;
    }

    public void setCityName1(String cityName1) {
        this.cityName1 = cityName1;
    }

}
