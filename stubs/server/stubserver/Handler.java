/*
 * Stand-in for the app's backend server (kkbserver): one path's work. It gets the decoded request
 * and answers the JSON text the client parses (build it with Reply).
 */
package stubserver;

public interface Handler {
	String handle(Request req) throws Exception;
}
