/*
 * Declares a single callback that accepts a no-argument block of code to run on resume.
 */
package news.circle.circle.view.adapter

interface ActivityResumeListener {
    fun runOnResume(code: () -> Unit)
}
