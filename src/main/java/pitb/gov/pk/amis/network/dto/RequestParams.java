package pitb.gov.pk.amis.network.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of one request, in the order they are sent.
 */
public class RequestParams {

    private List<APIParameter> mParameters = new ArrayList<APIParameter>();

    public List<APIParameter> getmParameters() {
        return mParameters;
    }
}
