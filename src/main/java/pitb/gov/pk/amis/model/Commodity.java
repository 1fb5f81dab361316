/*
 * Sugar ORM record of a crop with an ID, an English name and an Urdu name, mapped by Gson from the
 * CropID1, CropName1 and CropNameUrdu1 keys.
 */
package pitb.gov.pk.amis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

public class Commodity extends SugarRecord implements Serializable {

    @SerializedName("CropID1")
    @Expose
    private Integer cropID1;

    @SerializedName("CropNameUrdu1")
    @Expose
    private String cropNameUrdu1;

    @SerializedName("CropName1")
    @Expose
    private String cropName1;

    /**
     * Sets only the ID and English name. cropNameUrdu1 stays null until setCropNameUrdu1 is called
     * or JSON supplies it.
     */
    public Commodity(int cropID1, String cropName1){
        this.cropID1 = cropID1;
        this.cropName1 = cropName1;
    }

    /**
     * Sugar ORM and Gson need this empty constructor to create instances when reading rows or
     * parsing JSON.
     */
    public Commodity(){

    }

    public Integer getCropID1() {
        return cropID1;
    }

    public void setCropID1(Integer cropID1) {
        this.cropID1 = cropID1;
    }

    public String getCropNameUrdu1() {
        return cropNameUrdu1;
    }

    public void setCropNameUrdu1(String cropNameUrdu1) {
        this.cropNameUrdu1 = cropNameUrdu1;
    }

    public String getCropName1() {
        return cropName1;
    }

    public void setCropName1(String cropName1) {
        this.cropName1 = cropName1;
    }

}
