// native-lib: the server URLs that the app's classes ask for through JNI. Each is the API base
// plus the path of its call; the base is the WORLDGAME_API setting, or the server that
// RetrofitXClient names.
#include <jni.h>
#include <cstdlib>
#include <string>

static jstring url(JNIEnv *env, const char *path) {
    const char *base = std::getenv("WORLDGAME_API");
    std::string s = base != nullptr ? base : "https://gameserver.example/hydrateliver/X_api/";
    return env->NewStringUTF((s + path).c_str());
}

#define URL(cls, method, path) \
    extern "C" JNIEXPORT jstring JNICALL \
    Java_system_worldgame_worldgame_activity_##cls##_##method(JNIEnv *env, jobject) { return url(env, path); }

URL(PlayFragment, stringFromjoin, "join/")
URL(Matchdetails, stringFromxpi, "")
URL(ResultDetails, stringFromxpi, "")
URL(SelectSeat, stringSeatfixedAPI, "join_seat/")
URL(Registraition, stringFrompregistraition, "registration/")
URL(Statstic, stringFromstatic, "my_statistics/")
URL(Toptenplayer, stringFromtopten, "top_players/")
URL(Transaction, stringFromtransaction, "transactions/")
URL(Veryfied, stringFromJNIverify, "verify_otp/")
URL(Withdraw, stringFromwithdraw, "withdraw/")
