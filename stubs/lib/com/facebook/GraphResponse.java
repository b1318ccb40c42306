// Stands in for the Facebook SDK's com.facebook.GraphResponse: the object a Graph request returned
// (the app reads nothing from it).
package com.facebook;

public class GraphResponse {
}
