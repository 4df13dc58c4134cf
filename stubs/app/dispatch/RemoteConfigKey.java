// Stand-in for the Unity Ads SCAR signals listener.
package app.dispatch;

public interface RemoteConfigKey {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
