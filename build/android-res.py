#!/usr/bin/env python3
"""Build step: unpacks the AARs that Maven copied, makes R and resources.ap_ with Debian's aapt,
and writes Robolectric's test_config.properties. Run by Maven (see pom.xml), from the project root."""
import glob, os, re, shutil, subprocess, sys, zipfile

T = os.path.abspath("target")
PKG = "com.sylerel.medical.app"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

def api_level(folder):
    m = re.search(r"-v(\d+)", folder)
    return int(m.group(1)) if m else 0

def rewrite_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
    text = re.sub(r'\s*<attr name="android:lStar"[^>]*/>', "", text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
    def dimen(m):
        value = m.group(2).strip()
        if re.fullmatch(r"-?[\d.]+", value):
            return f'<item type="dimen" format="float" name="{m.group(1)}">{value}</item>'
        if re.fullmatch(r"-?[\d.]+%p?", value):
            return f'<item type="dimen" format="fraction" name="{m.group(1)}">{value}</item>'
        return m.group(0)
    return re.sub(r'<dimen name="([^"]+)">([^<]*)</dimen>', dimen, text)

def copy_res(src, dst):
    macros = {}
    for f in glob.glob(os.path.join(src, "values*", "*.xml")):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()))
    for folder in os.listdir(src):
        if api_level(folder) >= 31:
            continue
        for f in glob.glob(os.path.join(src, folder, "*")):
            out = os.path.join(dst, folder, os.path.basename(f))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if f.endswith(".xml"):
                text = open(f, encoding="utf-8").read()
                text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
                text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
                if folder.startswith("values"):
                    text = rewrite_values(text)
                else:
                    text = text.replace('"@id/', '"@+id/')
                open(out, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(f, out)

def unpack(aar_dir, classes_dir, res_root, packages, res_dirs):
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            for jar in [n for n in names if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]:
                tmp = os.path.join(T, "aar-jars", name + "-" + os.path.basename(jar))
                os.makedirs(os.path.dirname(tmp), exist_ok=True)
                open(tmp, "wb").write(z.read(jar))
                with zipfile.ZipFile(tmp) as j:
                    for member in j.namelist():
                        if not member.endswith("/") and member != "META-INF/MANIFEST.MF":
                            j.extract(member, classes_dir)
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            if any(n.startswith("res/") and not n.endswith("/") for n in names):
                raw = os.path.join(T, "aar-raw", name)
                z.extractall(raw, [n for n in names if n.startswith("res/")])
                dst = os.path.join(res_root, name)
                copy_res(os.path.join(raw, "res"), dst)
                res_dirs.append(dst)

def main():
    packages, res_dirs = [], []
    shutil.rmtree(os.path.join(T, "aar-res"), ignore_errors=True)
    unpack(os.path.join(T, "aars"), os.path.join(T, "classes"), os.path.join(T, "aar-res"), packages, res_dirs)
    test_packages = []
    unpack(os.path.join(T, "test-aars"), os.path.join(T, "test-classes"), os.path.join(T, "aar-res"), test_packages, res_dirs)
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = sorted(set(p for p in packages if p != PKG))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
           "-S", "src/main/res"]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(T, "resources.ap_"), "--extra-packages", ":".join(extra)]
    subprocess.run(cmd, check=True)
    core_r = os.path.join(gen, "androidx", "core", "R.java")
    if os.path.exists(core_r):
        text = open(core_r).read()
        m = re.search(r"public static final int ColorStateListItem_lStar\s*=\s*(\d+);", text)
        if m and "ColorStateListItem_android_lStar" not in text:
            text = text.replace(m.group(0), m.group(0) + "\n        public static final int ColorStateListItem_android_lStar = " + m.group(1) + ";")
            open(core_r, "w").write(text)
    conf = os.path.join(T, "classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(conf), exist_ok=True)
    open(conf, "w").write(
        "android_merged_manifest=" + os.path.abspath("src/main/AndroidManifest.xml") + "\n"
        "android_resource_apk=" + os.path.join(T, "resources.ap_") + "\n"
        "android_custom_package=" + PKG + "\n")

if __name__ == "__main__":
    main()
