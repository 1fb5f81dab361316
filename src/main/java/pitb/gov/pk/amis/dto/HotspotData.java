/*
 * Wraps the JSON locations_data array as a HotSpot list. The list stays null until it is set or
 * deserialized, so callers must check it before iterating.
 */
package pitb.gov.pk.amis.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotspotData {

    @SerializedName("locations_data")
    @Expose
    private List<HotSpot> locationsData = null;

    public List<HotSpot> getLocationsData() {
        return locationsData;
    }

    public void setLocationsData(List<HotSpot> locationsData) {
        this.locationsData = locationsData;
    }

}
