// Stand-in for Google Mobile Ads' ad request (no ad ever loads here).
package unnamed;

public class lh {
    public static class a {
        public lh a() {
            return new lh();
        }
    }
}
