#version 150

// Brightness, saturation, contrast about mid grey, a tint and a vignette, in that order.
uniform sampler2D InSampler;
uniform float Brightness, Saturation, Contrast, TintR, TintG, TintB, TintStrength, Vignette;

in vec2 texCoord;
out vec4 fragColor;

void main() {
	vec3 c = texture(InSampler, texCoord).rgb * Brightness;
	c = mix(vec3(dot(c, vec3(0.299, 0.587, 0.114))), c, Saturation);
	c = (c - 0.5) * Contrast + 0.5;
	c = mix(c, c * vec3(TintR, TintG, TintB), TintStrength);
	c *= 1.0 - Vignette * smoothstep(0.3, 0.8, distance(texCoord, vec2(0.5)));
	fragColor = vec4(clamp(c, 0.0, 1.0), 1.0);
}
