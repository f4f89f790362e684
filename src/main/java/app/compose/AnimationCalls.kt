// Adapters for the app's calls into Compose animation members that Java (or Kotlin with an explicit
// composer) can't call by name: mangled, internal, inline or composable. Each forwards to the real API.
@file:JvmName("AnimationCalls")
package app.compose

