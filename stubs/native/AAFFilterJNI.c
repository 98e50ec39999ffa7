/*
 * Stand-in for AAFFilterJNI, the maker's native JNI wrapper over the AAF SDK,
 * which is served nowhere. It reads no AAF: it checks that the AAF file can be
 * opened, writes an XML document (dtd/dpw_1_0.dtd) naming the source file and
 * the extraction options, and appends a line to the log file.
 * Built into libAAFFilterJNI.so by the Maven build (gcc).
 */
#include <jni.h>
#include <errno.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static const char *callString(JNIEnv *env, jobject ctx, const char *name, jstring *out)
{
	jclass cls = (*env)->GetObjectClass(env, ctx);
	jmethodID mid = (*env)->GetMethodID(env, cls, name, "()Ljava/lang/String;");
	*out = (jstring)(*env)->CallObjectMethod(env, ctx, mid);
	return *out ? (*env)->GetStringUTFChars(env, *out, NULL) : NULL;
}

static jboolean callBoolean(JNIEnv *env, jobject ctx, const char *name)
{
	jclass cls = (*env)->GetObjectClass(env, ctx);
	jmethodID mid = (*env)->GetMethodID(env, cls, name, "()Z");
	return (*env)->CallBooleanMethod(env, ctx, mid);
}

static void writeEscaped(FILE *out, const char *s)
{
	for (; *s; s++) {
		switch (*s) {
		case '&': fputs("&amp;", out); break;
		case '<': fputs("&lt;", out); break;
		case '>': fputs("&gt;", out); break;
		case '"': fputs("&quot;", out); break;
		default: fputc(*s, out);
		}
	}
}

JNIEXPORT jboolean JNICALL Java_com_dratetro_metaedit_dpw_aaffilter_AAFFilter_ExtractAAFToXML(
	JNIEnv *env, jclass cls, jstring xmlFileName, jstring aafFileName, jobject context)
{
	jstring jLog, jTrack, jType, jSubType;
	const char *xml = (*env)->GetStringUTFChars(env, xmlFileName, NULL);
	const char *aaf = (*env)->GetStringUTFChars(env, aafFileName, NULL);
	const char *log = callString(env, context, "getLogFileName", &jLog);
	const char *track = callString(env, context, "getTrackName", &jTrack);
	const char *type = callString(env, context, "getEnhancementType", &jType);
	const char *subType = callString(env, context, "getEnhancementSubType", &jSubType);
	jboolean all = callBoolean(env, context, "getExtractAll");
	jboolean verbose = callBoolean(env, context, "getVerbose");
	jboolean result = JNI_FALSE;
	char cwd[4096];
	FILE *logFile = log ? fopen(log, "a") : NULL;
	FILE *in = fopen(aaf, "rb");
	FILE *out = NULL;

	if (in == NULL) {
		if (logFile)
			fprintf(logFile, "%s: cannot be opened: %s\n", aaf, strerror(errno));
	} else if ((out = fopen(xml, "w")) == NULL) {
		if (logFile)
			fprintf(logFile, "%s: cannot be written: %s\n", xml, strerror(errno));
	} else {
		if (getcwd(cwd, sizeof(cwd)) == NULL)
			cwd[0] = '\0';
		fputs("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n", out);
		fprintf(out, "<!DOCTYPE dpw SYSTEM \"file://%s/dtd/dpw_1_0.dtd\">\n", cwd);
		fputs("<dpw source=\"", out);
		writeEscaped(out, aaf);
		fprintf(out, "\" extract_all=\"%s\" track=\"", all ? "true" : "false");
		writeEscaped(out, track ? track : "");
		fputs("\" type=\"", out);
		writeEscaped(out, type ? type : "");
		fputs("\" subtype=\"", out);
		writeEscaped(out, subType ? subType : "");
		fputs("\"/>\n", out);
		result = fclose(out) == 0 ? JNI_TRUE : JNI_FALSE;
		if (logFile) {
			fprintf(logFile, "%s: extracted to %s\n", aaf, xml);
			if (verbose)
				fprintf(logFile, "    options: extract_all=%s track=%s type=%s subtype=%s\n",
					all ? "true" : "false", track ? track : "", type ? type : "", subType ? subType : "");
		}
	}
	if (in)
		fclose(in);
	if (logFile)
		fclose(logFile);
	if (log) (*env)->ReleaseStringUTFChars(env, jLog, log);
	if (track) (*env)->ReleaseStringUTFChars(env, jTrack, track);
	if (type) (*env)->ReleaseStringUTFChars(env, jType, type);
	if (subType) (*env)->ReleaseStringUTFChars(env, jSubType, subType);
	(*env)->ReleaseStringUTFChars(env, xmlFileName, xml);
	(*env)->ReleaseStringUTFChars(env, aafFileName, aaf);
	return result;
}
