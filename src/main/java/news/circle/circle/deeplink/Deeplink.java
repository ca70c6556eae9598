/*
 * Empty annotation with no members, kept with Java's default class-file retention.
 */
package news.circle.circle.deeplink;

public @interface Deeplink {
}
