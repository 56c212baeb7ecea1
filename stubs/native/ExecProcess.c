/*
 * Stand-in for the native process-launch library (ExecProcess.dll / ExecProcess64.dll, Windows
 * code not in the repo) behind com.lanvadex.ant.windowsdll.ExecProcess, written from how
 * ExecBase and the install checks call it. It starts the executable with the argument string
 * (split at blanks, double quotes group) in the given folder ("" keeps the current one), waits
 * when asked and returns the exit code; without waiting it returns 0 once started. A start that
 * fails returns its errno. There are no windows here, so minimized and hidden start alike.
 * The Maven build compiles it with gcc into target/classes under the name ExecProcess loads.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <errno.h>
#include <limits.h>
#include <spawn.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>

extern char **environ;

static jint lastExitCode = 0;

/* Splits args in place into argv after argv[0]; returns the count. */
static int split(char *args, char **argv, int max)
{
    int argc = 1;
    char *in = args, *out = args;
    while (*in != '\0' && argc < max - 1)
    {
        int quoted = 0;
        while (*in == ' ' || *in == '\t')
            in++;
        if (*in == '\0')
            break;
        argv[argc++] = out;
        while (*in != '\0' && (quoted || (*in != ' ' && *in != '\t')))
        {
            if (*in == '"')
                quoted = !quoted;
            else
                *out++ = *in;
            in++;
        }
        if (*in != '\0')
            in++;
        *out++ = '\0';
    }
    argv[argc] = NULL;
    return argc;
}

static jint run(JNIEnv *env, jstring executable, jstring directory, jstring arguments, jboolean waitforexit)
{
    const char *exe = (*env)->GetStringUTFChars(env, executable, NULL);
    const char *dir = (*env)->GetStringUTFChars(env, directory, NULL);
    const char *args = (*env)->GetStringUTFChars(env, arguments, NULL);
    char path[PATH_MAX];
    char *copy = strdup(args);
    char **argv = calloc(strlen(args) + 2, sizeof(char *));
    posix_spawn_file_actions_t actions;
    pid_t pid;
    int status, result;

    /* The executable's path counts from the current folder, not from dir. */
    argv[0] = (realpath(exe, path) != NULL) ? path : (char *) exe;
    split(copy, argv, strlen(args) + 2);
    posix_spawn_file_actions_init(&actions);
    if (dir[0] != '\0')
        posix_spawn_file_actions_addchdir_np(&actions, dir);
    result = posix_spawn(&pid, argv[0], &actions, NULL, argv, environ);
    if (result == 0 && waitforexit)
    {
        while (waitpid(pid, &status, 0) == -1 && errno == EINTR)
            ;
        result = WIFEXITED(status) ? WEXITSTATUS(status) : 128 + WTERMSIG(status);
        lastExitCode = result;
    }
    posix_spawn_file_actions_destroy(&actions);
    free(argv);
    free(copy);
    (*env)->ReleaseStringUTFChars(env, executable, exe);
    (*env)->ReleaseStringUTFChars(env, directory, dir);
    (*env)->ReleaseStringUTFChars(env, arguments, args);
    return result;
}

JNIEXPORT jint JNICALL Java_com_lanvadex_ant_windowsdll_ExecProcess_ExecMinimizedProcess(JNIEnv *env, jclass cls, jstring executable, jstring directory, jstring arguments, jboolean waitforexit)
{
    return run(env, executable, directory, arguments, waitforexit);
}

JNIEXPORT jint JNICALL Java_com_lanvadex_ant_windowsdll_ExecProcess_ExecHiddenProcess(JNIEnv *env, jclass cls, jstring executable, jstring directory, jstring arguments, jboolean waitforexit)
{
    return run(env, executable, directory, arguments, waitforexit);
}

JNIEXPORT jint JNICALL Java_com_lanvadex_ant_windowsdll_ExecProcess_GetLastExitCode(JNIEnv *env, jclass cls)
{
    return lastExitCode;
}
