#!/usr/bin/env python3
"""Build step run by Maven (generate-sources) from the project root.

1. Copies src/main/java to target/app-src, leaving out the files that left-out.txt lists.
2. Puts the classes of each AAR that the dependency plugin copied to target/aars into
   target/classes (those of target/aars/test, for tests alone, into target/test-classes): Maven
   puts no AAR on a class path, and a system-scope path must exist before the build starts.
   Copies each AAR's res/ aside, with the fixes Debian's aapt v1 needs.
3. Links src/main/res with the libraries' res through aapt: com.app.tgtg.R and the libraries' R
   classes go to target/generated-sources/r, the resource package to target/resources.ap_.
4. Writes the test_config.properties through which Robolectric finds that package and the manifest.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, "target")
FRAMEWORK = os.path.join(T, "android-all-14.jar")  # aapt -I, see README


def left_out():
    out = set()
    with open(os.path.join(ROOT, "left-out.txt")) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                out.add(line.split()[0])
    return out


def copy_sources():
    skip = left_out()
    src, dst = os.path.join(ROOT, "src/main/java"), os.path.join(T, "app-src")
    shutil.rmtree(dst, ignore_errors=True)
    for d, _, files in os.walk(src):
        for n in files:
            rel = os.path.relpath(os.path.join(d, n), ROOT)
            if rel in skip or any(rel.startswith(s) for s in skip if s.endswith("/")):
                continue
            to = os.path.join(dst, os.path.relpath(os.path.join(d, n), src))
            os.makedirs(os.path.dirname(to), exist_ok=True)
            shutil.copy2(os.path.join(d, n), to)


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"', r"\1", text)
    return re.sub(r'(<attr)\s+format="[^"]*"([^>]*name="android:)', r"\1\2", text)


def libraries():
    """Puts each AAR's classes where Maven's class paths see them and copies its res/ aside.

    Returns the packages and res dirs of the AARs that have resources."""
    packages, res_dirs = [], []
    for sub, out in (("", "classes"), ("test", "test-classes")):
        base = os.path.join(T, "aars", sub)
        for n in sorted(f for f in os.listdir(base) if f.endswith(".aar")):
            stamp = os.path.join(base, n + ".done")  # unpacked by an earlier build
            done = os.path.exists(stamp)
            with zipfile.ZipFile(os.path.join(base, n)) as aar:
                for e in [] if done else aar.namelist():
                    if e == "classes.jar" or (e.startswith("libs/") and e.endswith(".jar")):
                        with zipfile.ZipFile(aar.open(e)) as z:
                            z.extractall(os.path.join(T, out), [c for c in z.namelist() if c.endswith((".class", ".kotlin_module"))])
                res = [e for e in aar.namelist() if e.startswith("res/") and not e.endswith("/")]
                if res and not sub:
                    packages.append(re.search(r'package="([^"]+)"', aar.read("AndroidManifest.xml").decode()).group(1))
                    res_dirs.append(os.path.join(T, "aar-res", n[:-4]))
                for e in [] if done or sub else res:
                    data, rel = aar.read(e), e[len("res/"):]
                    if rel.endswith(".xml") and rel.startswith("values"):
                        data = fix_values(data.decode()).encode()
                    elif rel.endswith(".xml") and rel.startswith("layout"):
                        data = data.decode().replace('"@id/', '"@+id/').encode()
                    os.makedirs(os.path.join(res_dirs[-1], os.path.dirname(rel)), exist_ok=True)
                    with open(os.path.join(res_dirs[-1], rel), "wb") as f:
                        f.write(data)
            open(stamp, "w").close()
    return packages, res_dirs


def aapt(packages, res_dirs):
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(T, "resources.ap_"),
            "--extra-packages", ":".join(p for p in packages if p != "com.app.tgtg")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit("aapt failed:\n" + r.stderr)


def test_config():
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_custom_package=com.app.tgtg\n")


copy_sources()
aapt(*libraries())
test_config()
