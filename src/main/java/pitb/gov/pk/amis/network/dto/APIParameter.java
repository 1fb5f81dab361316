package pitb.gov.pk.amis.network.dto;

/**
 * One request parameter: a name and its value.
 */
public class APIParameter {

    private String mName;
    private String mValue;

    public APIParameter(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
