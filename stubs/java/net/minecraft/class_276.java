// Stand-in for Minecraft's Framebuffer (class_276).
package net.minecraft;

public class class_276 {}
