/*
 * Callback pair: onSuccess receives a result object, onFailure a message.
 */
package pitb.gov.pk.amis.network.interfaces;

public interface NetworkManagerInterface {

    void onSuccess(Object data);
    void onFailure(String msg);
}
