/*
 * Top-level request body that pairs app details with form data, which Gson writes under the
 * app_details and form_data keys.
 */
package pitb.gov.pk.amis.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostData {

    @SerializedName("app_details")
    @Expose
    private AppDetails appDetails;
    @SerializedName("form_data")
    @Expose
    private FormData formData;


    /**
     * Leaves both parts null. Gson skips null fields by default, so a body serialized before both
     * setters run lacks those keys.
     */
    public PostData(){
    }

    /**
     * Keeps the references as given, so later changes to either object appear when this body is
     * serialized.
     */
    public PostData(AppDetails appDetails, FormData formData) {
        this.appDetails = appDetails;
        this.formData = formData;
    }

    public AppDetails getAppDetails() {
        return appDetails;
    }

    public void setAppDetails(AppDetails appDetails) {
        this.appDetails = appDetails;
    }

    public FormData getFormData() {
        return formData;
    }

    public void setFormData(FormData formData) {
        this.formData = formData;
    }

}
