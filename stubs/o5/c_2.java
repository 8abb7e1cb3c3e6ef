// Stand-in for Google Mobile Ads' reward listener type: callers pass null and the stand-in grants no
// reward, so it has no methods.
package o5;

public interface c_2 {
}
