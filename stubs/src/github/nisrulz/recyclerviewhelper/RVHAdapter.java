// Stand-in for nisrulz's recyclerviewhelper (not served on Maven Central): an adapter whose rows can
// be dragged and swiped away.
package github.nisrulz.recyclerviewhelper;

public interface RVHAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position, int direction);
}
