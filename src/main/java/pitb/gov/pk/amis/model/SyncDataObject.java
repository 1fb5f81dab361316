/*
 * Gson fills this from the sync JSON: the top-level object becomes Data, whose two arrays become
 * lists read through getters.
 */
package pitb.gov.pk.amis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The sync answer: the commodities and cities under the "data" key.
 */
public class SyncDataObject {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Stays null, not empty, when the JSON lacks this key; likewise cities and getData's
         * result.
         */
        @SerializedName("commodities")
        @Expose
        private List<Commodity> commodities = null;
        @SerializedName("cities")
        @Expose
        private List<City> cities = null;

        public List<Commodity> getCommodities() {
            return commodities;
        }

        public List<City> getCities() {
            return cities;
        }
    }
}
