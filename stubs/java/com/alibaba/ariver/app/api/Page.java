// Stand-in for the Ariver mini-app container's page type (closed SDK). The H5 container's pages
// implement it; the URL-override providers only hand it back in their events.
package com.alibaba.ariver.app.api;

public interface Page {
}
