// Stand-in for Google Mobile Ads' ad error (a full-screen ad that failed to show).
package w4;

public class a_2 {
}
