// Stand-in for the mobile framework's mark of a page rendered from an open API.
package kd.scmc.msmob.mvccore;

public interface IMobileApiPage {
}
