// Stand-in for the Tencent map search (com.tencent.lbssearch), a web service built on the native map and not usable here: the base of every answer.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
