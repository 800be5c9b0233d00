// Stand-in for the Facebook Android SDK 3 (not served by any registry): the response handed to request callbacks; the stand-in's answers carry nothing beyond the users.
package com.facebook;

public class Response {
}
