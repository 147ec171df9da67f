/*
 * Log levels, sent by enum name as the type parameter of Action.log.
 */
package xx.yy.http;

public enum LogType {
    DEBUG,
    ERROR
}
