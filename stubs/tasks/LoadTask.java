// Stand-in for Unity Ads SCAR internals: a banner load task; the banner loads nothing.
package tasks;

public final class LoadTask implements Runnable {
    public LoadTask(Object loader, int kind) {
    }

    @Override
    public void run() {
    }
}
