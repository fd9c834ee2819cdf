/*
 * Grid of the clect_4 wallpaper array; all behaviour comes from Clect_1.
 */
package girl.wallpaper.sey.hd;

public class Clect_4 extends Clect_1 {
    @Override
    protected int wallpapers() {
        return R.array.clect_4;
    }
}
