// Stand-in for the map vendor's search SDK road result (closed; not served by any registry). The app
// only names it as a binding variable's type.
package com.amap.api.services.road;

public class Road {
}
