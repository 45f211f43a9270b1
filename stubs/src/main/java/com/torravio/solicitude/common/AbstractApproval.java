// Stand-in for the host platform: an approval of a product request.
package com.torravio.solicitude.common;

public class AbstractApproval {
}
