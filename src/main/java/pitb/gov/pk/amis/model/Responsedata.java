/*
 * Gson-mapped body, extending SugarRecord, that carries two lists read from the currentdate and
 * selecteddate keys, holding Currentdate and Selecteddate entries.
 */
package pitb.gov.pk.amis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.List;

public class Responsedata extends SugarRecord implements Serializable {

    /**
     * Both lists start null and remain null when their JSON key is missing, so callers must
     * null-check either getter before iterating.
     */
    @SerializedName("currentdate")
    @Expose
    private List<Currentdate> currentdate = null;
    @SerializedName("selecteddate")
    @Expose
    private List<Selecteddate> selecteddate = null;

    public List<Currentdate> getCurrentdate() {
        return currentdate;
    }

    public void setCurrentdate(List<Currentdate> currentdate) {
        this.currentdate = currentdate;
    }

    public List<Selecteddate> getSelecteddate() {
        return selecteddate;
    }

    public void setSelecteddate(List<Selecteddate> selecteddate) {
        this.selecteddate = selecteddate;
    }

}
