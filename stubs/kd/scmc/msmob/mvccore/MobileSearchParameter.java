// Stand-in for the mobile framework's query parameters of an open API call.
package kd.scmc.msmob.mvccore;

import java.util.HashMap;

public class MobileSearchParameter extends HashMap<String, Object> {
}
